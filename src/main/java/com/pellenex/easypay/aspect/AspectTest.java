/*
 * Drops rapid repeat clicks by wrapping executions of View.OnClickListener.onClick and
 * butterknife's DebouncingOnClickListener.OnClick in around advice. A method annotated with
 * @DoubleClick first runs the before advice, which sets canDoubleClick. The next intercepted click
 * then proceeds unconditionally and clears the flag. Any other click proceeds only if
 * NoDoubleClickUtils does not report it as a double click. The flag lives on the one instance
 * returned by aspectOf, so all intercepted clicks share it.
 */
package com.pellenex.easypay.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * aspect
 */
@Aspect
public class AspectTest {

    final String tag = AspectTest.class.getSimpleName();

    public boolean canDoubleClick = false;

    /** The single aspect instance (written by hand in the form ajc would generate). */
    private static AspectTest ajc$perSingletonInstance = new AspectTest();

    /**
     * Throws NoAspectBoundException only if the static instance is null; it is assigned at class
     * initialisation.
     */
    public static AspectTest aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.pellenex.easypay.aspect.AspectTest", null);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean ajc$inlineAccessFieldGet$com_pellenex_easypay_aspect_AspectTest$com_pellenex_easypay_aspect_AspectTest$canDoubleClick(AspectTest aspect) {
        return aspect.canDoubleClick;
    }

    public static void ajc$inlineAccessFieldSet$com_pellenex_easypay_aspect_AspectTest$com_pellenex_easypay_aspect_AspectTest$canDoubleClick(AspectTest aspect, boolean value) {
        aspect.canDoubleClick = value;
    }


    /**
     * 是否双击事件
     *
     */
    @Before("@annotation(com.pellenex.easypay.aspect.DoubleClick)")
    public void beforeEnableDoubleClcik(JoinPoint joinPoint) throws Throwable {
        this.canDoubleClick = true;

    }

    @Around("(execution(* android.view.View.OnClickListener.onClick(..))||execution(* butterknife.internal.DebouncingOnClickListener.OnClick(..)))"
            + "  && target(Object) && this(Object)")
    public void onClickListener(ProceedingJoinPoint joinPoint) throws Throwable {

        // The flag lets exactly one click through. The click after it is checked against the time
        // window again.
        if (canDoubleClick) {
            canDoubleClick = false;
            joinPoint.proceed();
            return;
        }

        else {
            // isDoubleClick also records this click's time, so a swallowed click still restarts
            // the window.
            boolean isDoubleClick = NoDoubleClickUtils.isDoubleClick();
            if (!isDoubleClick) {
                joinPoint.proceed();
            }
        }


    }
}
