package who

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.whoswho.WhoData

/**
 * One who's who entry with the conference it belongs to, as the details screen and its share
 * action use them.
 */
class WhoDetails(val whoData: WhoData, val conference: Conference)
