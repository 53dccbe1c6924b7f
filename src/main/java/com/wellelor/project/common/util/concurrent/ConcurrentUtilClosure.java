/*
 * A Runnable form of the task body in ConcurrentUtil.execute: it waits on the general latch, calls
 * the named method through ConcurrentUtil.invoke, and counts down the soldier latch in finally, so
 * the coordinating thread's wait ends even when the call throws. Unlike the inline task, it always
 * prints its progress lines.
 */
package com.wellelor.project.common.util.concurrent;

import java.util.concurrent.CountDownLatch;

final class ConcurrentUtilClosure implements Runnable {
    final CountDownLatch general;
    final Object classObj;
    final String methodName;
    final Object[] paramVals;
    final CountDownLatch soldier;

    ConcurrentUtilClosure(CountDownLatch general, Object classObj, String methodName, Object[] paramVals, CountDownLatch soldier) {
        this.general = general;
        this.classObj = classObj;
        this.methodName = methodName;
        this.paramVals = paramVals;
        this.soldier = soldier;
    }

    @Override
    public void run() {
        try {
            System.out.println("线程" + Thread.currentThread().getName() + "正准备接受命令");
            general.await();
            System.out.println("线程" + Thread.currentThread().getName() + "已接受命令");
            ConcurrentUtil.invoke(classObj, methodName, paramVals);
            System.out.println("线程" + Thread.currentThread().getName() + "回应命令处理结果");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            soldier.countDown();
        }
    }
}
