package com.lormetia.dancer.prevalid.interf;

/**
 * Description: 监测某项权限，如果没有权限，返回false
 */
public interface Valid {

    /**
     * 预检查
     * @return 是否有权限
     */
    boolean preCheck();

    /**
     * 如果没有权限执行该动作
     */
    void doValid();
}
