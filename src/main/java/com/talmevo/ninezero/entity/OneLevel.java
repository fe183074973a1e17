package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * One invited user of the first or second level, with the earnings from that user.
 */
public class OneLevel extends BaseEntity {
    private static final long serialVersionUID = -8498013875896321000L;
    private String disId;
    private String headImage;
    private String nickName;
    /**
     * Earnings from this user as text; it is never parsed or summed here.
     */
    private String sumPrice;

    public String getDisId() {
        return disId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSumPrice() {
        return sumPrice;
    }
}
