/*
 * Checks that ConcurrentUtil.execute calls the named Counter method once per thread, both with one
 * argument and with none. Every call adds to one shared counter, and each test zeroes it first.
 * With five threads, the expected totals are 5 × 3 = 15 and 5.
 */
package com.wellelor.project.common.util.concurrent;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * ConcurrentUtil 多线程同时调用一个方法
 */
public class ConcurrentUtilTest {

    /** 被调用的类，统计调用结果 */
    public static class Counter {
        /**
         * Static, so the total does not depend on which Counter instance receives a call; atomic,
         * so simultaneous updates are not lost.
         */
        static final AtomicInteger COUNT = new AtomicInteger();

        public void add(Integer step) {
            COUNT.addAndGet(step);
        }

        public void increase() {
            COUNT.incrementAndGet();
        }
    }

    private static ConcurrentRequest request(String methodName, Object[] paramVals) {
        ConcurrentRequest request = new ConcurrentRequest();
        request.setThreadCounts(5);
        request.setPrintLog(PrintLogEnum.YES.getId());
        request.setClassName(Counter.class);
        request.setMethodName(methodName);
        request.setParamVals(paramVals);
        return request;
    }

    @Test
    public void executeCallsMethodWithParamFromEachThread() throws Exception {
        Counter.COUNT.set(0);
        ConcurrentUtil.execute(request("add", new Object[]{3}));
        assertEquals(15, Counter.COUNT.get());
    }

    @Test
    public void executeCallsMethodWithoutParams() throws Exception {
        Counter.COUNT.set(0);
        ConcurrentUtil.execute(request("increase", null));
        assertEquals(5, Counter.COUNT.get());
    }
}
