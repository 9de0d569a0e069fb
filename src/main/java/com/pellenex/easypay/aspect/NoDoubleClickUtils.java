/*
 * Reports whether a click came within 500 ms of the previous one, keeping the last time in one
 * static field shared by all callers.
 */
package com.pellenex.easypay.aspect;

/**
 * 防止双击
 */
public class NoDoubleClickUtils {
    private static long lastClickTime = 0;
    //两次点击按钮之间的点击间隔不能少于下面的数字，单位毫秒
    private final static int SPACE_TIME = 500;

    public synchronized static boolean isDoubleClick() {
        long new_system_time = System.currentTimeMillis();
        boolean is_Do_Click = false;
        // The bound is inclusive: calls at 1000 and 1500 ms count as a double click, while 1000
        // and 1501 do not.
        if (new_system_time - lastClickTime <= SPACE_TIME) {
            is_Do_Click = true;
        } else {
            is_Do_Click = false;
        }
        lastClickTime = new_system_time;
        return is_Do_Click;
    }
}
