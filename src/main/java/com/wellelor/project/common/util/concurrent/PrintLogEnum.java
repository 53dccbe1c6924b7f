/*
 * Maps the log switch to Integer ids, 1 for yes and 0 for no, as stored in
 * ConcurrentRequest.printLog.
 */
package com.wellelor.project.common.util.concurrent;

import lombok.Getter;

/**
 * 是否打印并发执行日志
 */
@Getter
public enum PrintLogEnum {
    YES(1),
    NO(0),
    ;
    /** 编号 */
    private Integer id;

    PrintLogEnum(Integer id) {
        this.id = id;
    }
}
