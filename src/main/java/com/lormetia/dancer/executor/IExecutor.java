package com.lormetia.dancer.executor;

/**
 * 执行器接口
 */
public interface IExecutor<T> {
    /**
     * 准备阶段
     */
    void onPrepare();

    /**
     * 执行
     */
    void execute();

    /**
     * 成功回调
     * @param maindata 主数据
     */
    void onExecuteSuccess(T maindata);

    /**
     * 错误回调
     * @param e 错误提示
     */
    void onExecuteFail(Exception e);
}
