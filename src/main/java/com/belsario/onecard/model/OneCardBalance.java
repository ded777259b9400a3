/*
 * Serializable holder for a card's balance and owner details, filled by BalanceParser and read
 * back from an intent extra by OneCardInformationFun. Every field starts as an empty string, so a
 * getter returns "" unless a setter stores something else. The parser overwrites the optional
 * fields only when the XML holds a real value.
 */
package com.belsario.onecard.model;

import java.io.Serializable;

/**
 * <p>类的详细描述:一卡通余额实体类
 */
public class OneCardBalance implements Serializable
{
    private String balance = "" ; //一卡通余额
    
    private String staffId = "" ; //人员编号
    
    private String cardNo = "" ; //卡号
    
    private String name   = "" ; //真实姓名
    
    private String department = "" ; //部门
    
    private String sendTime = "" ; //发送时间
    
    public String getBalance()
    {
        return balance;
    }
    
    public void setBalance(String balance)
    {
        this.balance = balance;
    }
    
    public String getStaffId()
    {
        return staffId;
    }
    
    public void setStaffId(String staffId)
    {
        this.staffId = staffId;
    }
    
    public String getCardNo()
    {
        return cardNo;
    }
    
    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getDepartment()
    {
        return department;
    }
    
    public void setDepartment(String department)
    {
        this.department = department;
    }
    
    public String getSendTime()
    {
        return sendTime;
    }
    
    public void setSendTime(String sendTime)
    {
        this.sendTime = sendTime;
    }
    
    
}
