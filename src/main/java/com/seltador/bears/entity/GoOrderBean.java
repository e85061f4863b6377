/*
 * Carries one business number string, given at construction and replaceable through setBusinessNo.
 */
package com.seltador.bears.entity;

/**
 * 跳入订单类
 */
public class GoOrderBean {
    private  String mBusinessNo;
    public GoOrderBean(String businessNo) {
        this.mBusinessNo = businessNo;
    }

   public String getBusinessNo(){
       return mBusinessNo;
   }
   public void setBusinessNo(String businessNo){
      this.mBusinessNo = businessNo;
 };
}
