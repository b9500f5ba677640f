package com.velnevio.mydefaultpname.presentations;

/**
 * The account's access to presentation audio, handed to PresentationData.hasAudio.
 */
public final class AudioPermissions {
}
