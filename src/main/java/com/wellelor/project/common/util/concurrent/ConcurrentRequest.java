/*
 * Bundles the settings for one concurrent call: the thread count, a log switch holding a
 * PrintLogEnum id, the class whose method is invoked, the method name and its argument array.
 * Callers fill it through the setters and pass it to ConcurrentUtil.execute, as the test does. The
 * getters return the stored references unchanged.
 */
package com.wellelor.project.common.util.concurrent;

/****************************
 * description：并发测试请求参数
 ****************************/
public class ConcurrentRequest {

    /** 并发线程数 */
    private Integer threadCounts;
    /** 是否打印日志 见 PrintLogEnum */
    private Integer printLog;
    /** 被调用的类 */
    private Class className;
    /** 被调用的方法名 */
    private String methodName;
    /** 方法参数 */
    private Object[] paramVals;

    public Integer getThreadCounts() {
        return threadCounts;
    }

    public void setThreadCounts(Integer threadCounts) {
        this.threadCounts = threadCounts;
    }

    public Integer getPrintLog() {
        return printLog;
    }

    public void setPrintLog(Integer printLog) {
        this.printLog = printLog;
    }

    public Class getClassName() {
        return className;
    }

    public void setClassName(Class className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Returns the array itself, so changing its elements changes the arguments this request
     * carries.
     */
    public Object[] getParamVals() {
        return paramVals;
    }

    public void setParamVals(Object[] paramVals) {
        this.paramVals = paramVals;
    }
}
