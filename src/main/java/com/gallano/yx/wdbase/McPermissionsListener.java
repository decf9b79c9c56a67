package com.gallano.yx.wdbase;

/**
 * Callback told whether every requested permission ended up granted.
 */
public interface McPermissionsListener {
    void complete(boolean allow);
}
