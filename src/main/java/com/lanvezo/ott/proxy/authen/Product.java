/*
 * Holds one purchasable product's details as public fields, with matching getters and setters and
 * a check of whether the current time falls inside the product's validity window.
 */
package com.lanvezo.ott.proxy.authen;

import java.util.Date;

/**
 * 商品信息
 *
 */
public class Product
{
    /** 业务类型 */
    public int bizType;

    /** 代码 */
    public String code;

    /** 描述 */
    public String description;

    /** 失效日期 */
    public Date endTime;

    /** CP业务标识 */
    public String hwServiceId;

    /** 图标 */
    public String icon;

    /** 图片地址 */
    public String imageUrl;

    /** 第二图片地址 */
    public String imageUrl2;

    /** 名称 */
    public String name;

    /** 订购周期 */
    public int orderCycle;

    /** 订购类型 */
    public int orderType;

    /** 价格 */
    public float price;

    /** 服务代码 */
    public String serviceCodes;

    /** 生效日期 */
    public Date startTime;

    /** 类型 */
    public String type;

    /** Url */
    public String url;

    /**
     * 判断产品是否有效
     *
     * @return 是否有效
     */
    public boolean isValid()
    {
        // Starts as true so that the in-window branch can return it directly; the catch path also
        // returns it unchanged.
        boolean bRet = true;

        try {
            Date now = new Date();

            // The product is valid only when both dates are set and now lies in [startTime,
            // endTime): start inclusive, end exclusive. For example, with start 1000 ms and end
            // 2000 ms, now 1000 is valid and now 2000 is not; a null date makes the product
            // invalid.
            if (endTime != null && now.getTime() < endTime.getTime() &&
                    startTime != null && now.getTime() >= startTime.getTime()) {
                return bRet;
            }
            bRet = false;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return bRet;
    }

    /**
     * The getters and setters below only read or write the public field of the same name, with no
     * checks.
     */
    public int getBizType()
    {
        return bizType;
    }

    public String getCode()
    {
        return code;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the stored Date itself, so changing it changes the product's validity window.
     */
    public Date getEndTime()
    {
        return endTime;
    }

    public String getHwServiceId()
    {
        return hwServiceId;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getImageUrl2()
    {
        return imageUrl2;
    }

    public String getName()
    {
        return name;
    }

    public int getOrderCycle()
    {
        return orderCycle;
    }

    public int getOrderType()
    {
        return orderType;
    }

    public float getPrice()
    {
        return price;
    }

    public String getServiceCodes()
    {
        return serviceCodes;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public String getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    public void setBizType(int bizType)
    {
        this.bizType = bizType;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Keeps a reference to the Date passed in, so later changes to that Date change the result of
     * isValid.
     */
    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }

    public void setHwServiceId(String hwServiceId)
    {
        this.hwServiceId = hwServiceId;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setImageUrl2(String imageUrl2)
    {
        this.imageUrl2 = imageUrl2;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOrderCycle(int orderCycle)
    {
        this.orderCycle = orderCycle;
    }

    public void setOrderType(int orderType)
    {
        this.orderType = orderType;
    }

    /**
     * The price is kept as a float, so decimal amounts may not be exact.
     */
    public void setPrice(float price)
    {
        this.price = price;
    }

    public void setServiceCodes(String serviceCodes)
    {
        this.serviceCodes = serviceCodes;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

}
