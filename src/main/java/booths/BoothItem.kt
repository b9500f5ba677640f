package booths

import app.items.ListItem
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.conference.Conference

/** A booth as a list row: the list item of kind 0, which reads its values from the booth. */
class BoothItem(boothData: BoothData, conference: Conference?, flags: Int) : ListItem(boothData, conference, flags, 0)
