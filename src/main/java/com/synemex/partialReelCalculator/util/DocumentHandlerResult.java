/*
 * A callback with one no-argument method, which DocumentHandler calls when loading ends.
 */
package com.synemex.partialReelCalculator.util;

public interface DocumentHandlerResult
{
    void onCompletion();
}
