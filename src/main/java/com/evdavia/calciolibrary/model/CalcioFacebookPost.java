package com.evdavia.calciolibrary.model;

import com.evdavia.calciolibrary.utils.AppUtils;

public class CalcioFacebookPost extends FacebookPost {

    public CalcioFacebookPost(String postId, String thePostMessage){
        super(postId, AppUtils.getInstance().fbPostImageURL(), "http://"+AppUtils.getInstance().fbPostDomain(), AppUtils.getInstance().fbPostDomain(), thePostMessage);
    }

}
