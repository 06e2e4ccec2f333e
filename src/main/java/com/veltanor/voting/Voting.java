/*
 * Points Question at the training conference by overriding only its code and question address.
 */
package com.veltanor.voting;

import com.veltanor.training2020s.Global;

/**
 * The training 2020 conference's question form.
 */
public class Voting extends Question {

    @Override
    protected String code() {
        return Global.CODE;
    }

    @Override
    protected String postUrl() {
        return Global.MAIN_URL + new Global().urls.get("question");
    }
}
