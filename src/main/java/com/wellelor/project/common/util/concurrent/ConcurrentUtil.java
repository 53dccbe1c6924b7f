/*
 * Fires one method of a freshly created object from many pooled threads at the same moment and
 * waits for every call to finish, as a simple concurrency test. execute reads the request, builds
 * one shared target instance and submits threadCounts tasks that each block on a start latch.
 * After a one-second pause the calling thread releases that latch, then waits on a finish latch
 * that each task counts down in finally, so a task that throws still counts. invoke chooses the
 * reflective lookup by whether arguments were given, and ConcurrentUtilClosure calls it as well.
 */
package com.wellelor.project.common.util.concurrent;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.springframework.util.Assert;

/****************************
 * description：并发测试通用类
 ****************************/
public class ConcurrentUtil {

    /**
     * 对一个类的一个方法进行多线程并发重复进行调用，支持带参数；无返回值
     *
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public static void execute(ConcurrentRequest concurrentRequest) throws IllegalAccessException, InstantiationException {
        Assert.notNull(concurrentRequest);
        Integer threadCounts = concurrentRequest.getThreadCounts();
        Integer printLog = concurrentRequest.getPrintLog();
        Class className = concurrentRequest.getClassName();
        String methodName = concurrentRequest.getMethodName();
        Object[] paramVals = concurrentRequest.getParamVals();

        ExecutorService service = Executors.newCachedThreadPool();
        final CountDownLatch general = new CountDownLatch(1);
        // A null threadCounts fails on unboxing; a count of zero leaves the loop empty, and the
        // later await returns at once.
        final CountDownLatch soldier = new CountDownLatch(threadCounts);
        // Class.newInstance needs an accessible no-argument constructor; this one instance is
        // shared by every task, so the target method runs concurrently on the same object.
        final Object classObj = className.newInstance();
        for (int i = 0; i < threadCounts; i++) {
            Runnable runnable = ()->{
                try {
                    if (PrintLogEnum.YES.getId().equals(printLog)) {
                        System.out.println("线程" + Thread.currentThread().getName() + "正准备接受命令");
                    }
                    // Each task blocks here until the main thread counts general down, so the
                    // calls start together rather than as each thread happens to be scheduled.
                    general.await();
                    if (PrintLogEnum.YES.getId().equals(printLog)) {
                        System.out.println("线程" + Thread.currentThread().getName() + "已接受命令");
                    }
                    invoke(classObj, methodName, paramVals);
                    if (PrintLogEnum.YES.getId().equals(printLog)) {
                        System.out.println("线程" + Thread.currentThread().getName() + "回应命令处理结果");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    // Counting down in finally means a failed call still reports; otherwise
                    // soldier.await would never return.
                    soldier.countDown();
                }
            };
            service.execute(runnable);
        }
        try {
            // Gives the pooled threads time to reach general.await; a task that arrives later
            // passes straight through because the latch is already at zero, it just no longer
            // starts in step.
            Thread.sleep(1000);
            if (PrintLogEnum.YES.getId().equals(printLog)) {
                System.out.println("线程" + Thread.currentThread().getName() + "即将发布命令");
            }
            Long startTime = System.currentTimeMillis();
            general.countDown();
            if (PrintLogEnum.YES.getId().equals(printLog)) {
                System.out.println("线程" + Thread.currentThread().getName() + "已发送命令，正在等待结果");
            }
            soldier.await();
            if (PrintLogEnum.YES.getId().equals(printLog)) {
                System.out.println("线程" + Thread.currentThread().getName() + "已收到所有响应结果");
                // Elapsed time runs from the release of the start latch to the last countdown, so
                // thread creation and the pause are excluded; the seconds line uses integer
                // division, e.g. 2500 ms prints 2.
                System.out.println("总耗时：=====================" + (System.currentTimeMillis() - startTime)+"毫秒");
                System.out.println("总耗时：=====================" + (System.currentTimeMillis() - startTime) / 1000+"秒");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            service.shutdown();
        }
    }

    static void invoke(Object classObj, String methodName, Object[] paramVals) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // With arguments, MethodUtils.invokeMethod looks for a method whose parameters accept the
        // argument types; with null or empty arguments only an exactly matching no-argument method
        // is called.
        if (paramVals != null && paramVals.length > 0) {
            MethodUtils.invokeMethod(classObj, methodName, paramVals);
        } else {
            MethodUtils.invokeExactMethod(classObj, methodName);
        }
    }
}
