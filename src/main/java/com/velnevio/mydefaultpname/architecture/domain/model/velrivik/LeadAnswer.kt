/*
 * Pairs a question id with its answer strings, which default to empty.
 */
package com.velnevio.mydefaultpname.architecture.domain.model.velrivik

import java.io.Serializable

data class LeadAnswer(
    val questionId: Int,
    val answers: ArrayList<String> = ArrayList()
) : Serializable
