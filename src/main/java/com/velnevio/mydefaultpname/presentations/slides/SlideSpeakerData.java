package com.velnevio.mydefaultpname.presentations.slides;

import java.io.Serializable;

/**
 * The slides, handout and audio one speaker has for a presentation; kept serialized in the
 * presentation's row.
 */
public class SlideSpeakerData implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public int slideCount;
    public int slideVersion;
    public int slidesAudio;
    public String slidePdfFileName;
    public String handoutPdfFileName;
}
