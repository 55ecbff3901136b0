package com.qnhlli.mvpbase.bean;

/**
 * Posted by AgreementDialog with the user's answer.
 */
public class AgreementBean {
    public final boolean agree;

    public AgreementBean(boolean agree) {
        this.agree = agree;
    }
}
