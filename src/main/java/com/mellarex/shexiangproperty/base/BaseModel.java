/*
 * Abstract base whose subclasses must implement cancelling the requests they started.
 */
package com.mellarex.shexiangproperty.base;

/**
 * 所有Model的基类，取消本Model发出的请求
 */
public abstract class BaseModel {
    public abstract void cancelRequest();
}
