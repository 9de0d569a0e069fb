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

    private boolean canDoubleClick = false;


    /**
     * 是否双击事件
     *
     */
    @Before("@annotation(com.pellenex.easypay.aspect.DoubleClick)")
    public void beforeEnableDoubleClcik(JoinPoint joinPoint) throws Throwable {
        this.canDoubleClick = true;

    }

    /**
     * Wraps every OnClickListener.onClick and the ButterKnife listener method named here, so the
     * 500 ms filter applies app-wide.
     */
    @Around("(execution(* android.view.View.OnClickListener.onClick(..))||execution(* butterknife.internal.DebouncingOnClickListener.OnClick(..)))"
            + "  && target(Object) && this(Object)")
    public void OnClickListener(ProceedingJoinPoint joinPoint) throws Throwable {

        // A pending @DoubleClick lets exactly one click through without the time check and without
        // updating NoDoubleClickUtils' last-click time.
        if (canDoubleClick) {
            canDoubleClick = false;
            joinPoint.proceed();
            return;
        }

        else {
            // Otherwise a click within 500 ms of the previous checked click anywhere in the app is
            // dropped.
            boolean isDoubleClick = NoDoubleClickUtils.isDoubleClick();
            if (!isDoubleClick) {
                joinPoint.proceed();
            }
        }


    }
}
