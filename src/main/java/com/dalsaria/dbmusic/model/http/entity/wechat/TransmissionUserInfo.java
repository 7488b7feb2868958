package com.dalsaria.dbmusic.model.http.entity.wechat;

import java.io.Serializable;

/**
 * A WeChat user who sent pictures to the TV, carried in the user list of an RxWxEvent.
 */
public class TransmissionUserInfo implements Serializable {
}
