package com.belsario.core.util;

/**
 * 请求类的公共基类（WebServiceClient 继承），目前没有成员
 */
public class UnusedStub {
}
