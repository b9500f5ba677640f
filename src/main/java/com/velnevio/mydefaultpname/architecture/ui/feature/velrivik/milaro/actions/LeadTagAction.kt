package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions

/** A chosen lead action: the position of its tag in the actions list. */
typealias LeadTagAction = Int
