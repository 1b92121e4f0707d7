package com.dradavan.lynx.download;

import java.util.ArrayList;

/**
 * Paired start and finish hooks over the same raw list and listener.
 */
public interface BatchListener2 {
    void startBatch(ArrayList items, BatchListener result);

    void finishBatch(ArrayList items, BatchListener result);
}
