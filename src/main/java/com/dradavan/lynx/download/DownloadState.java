package com.dradavan.lynx.download;

/**
 * startable becomes running in start, and running becomes cancelling in cancel. error is set by
 * enterErrorState and cleared by checkStart or when the window expires.
 */
enum DownloadState {
    startable,
    running,
    cancelling,
    error
}
