/*
 * Contract for fetching one audio record by id, with the result reported through a Callback.
 */
package com.galleza.hulu.thor.remote;

import com.galleza.hulu.common.Callback;

public interface AudioApi {

    void loadAudio(String audioId, Callback callback);
}
