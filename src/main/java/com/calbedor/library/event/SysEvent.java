/*
 * Carries one text value through RxBus; AppUtil posts SMS verification codes as it.
 */
package com.calbedor.library.event;

/**
 * 短信验证码事件
 */
public class SysEvent {

    private String text;

    public SysEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
