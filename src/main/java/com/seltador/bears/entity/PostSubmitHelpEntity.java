/*
 * Holds six strings for a help submission, set through the full constructor, the setters or direct
 * writes, and printed together by toString.
 */
package com.seltador.bears.entity;

public class PostSubmitHelpEntity extends BaseEntity{

    /**
     * The fields are public, so code can write them directly without the setters; the setters add
     * no checks either way.
     */
    public String help_user;
    public String help_classify;
    public String help_currency;
    public String help_deal;
    public String help_desc;
    public String help_pic;

    public PostSubmitHelpEntity() {
    }

    /**
     * Parameters map one-to-one to fields in declaration order, so swapping two string arguments
     * compiles without error.
     */
    public PostSubmitHelpEntity(String help_user, String help_classify, String help_currency, String help_deal, String help_desc, String help_pic) {
        this.help_user = help_user;
        this.help_classify = help_classify;
        this.help_currency = help_currency;
        this.help_deal = help_deal;
        this.help_desc = help_desc;
        this.help_pic = help_pic;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes; a null field prints as 'null', so an unset value and
        // the literal text null look the same.
        return "PostSubmitHelpEntity{" +
                "help_user='" + help_user + '\'' +
                ", help_classify='" + help_classify + '\'' +
                ", help_currency='" + help_currency + '\'' +
                ", help_deal='" + help_deal + '\'' +
                ", help_desc='" + help_desc + '\'' +
                ", help_pic='" + help_pic + '\'' +
                '}';
    }

    public String getHelp_user() {
        return help_user;
    }

    public void setHelp_user(String help_user) {
        this.help_user = help_user;
    }

    public String getHelp_classify() {
        return help_classify;
    }

    public void setHelp_classify(String help_classify) {
        this.help_classify = help_classify;
    }

    public String getHelp_currency() {
        return help_currency;
    }

    public void setHelp_currency(String help_currency) {
        this.help_currency = help_currency;
    }

    public String getHelp_deal() {
        return help_deal;
    }

    public void setHelp_deal(String help_deal) {
        this.help_deal = help_deal;
    }

    public String getHelp_desc() {
        return help_desc;
    }

    public void setHelp_desc(String help_desc) {
        this.help_desc = help_desc;
    }

    public String getHelp_pic() {
        return help_pic;
    }

    public void setHelp_pic(String help_pic) {
        this.help_pic = help_pic;
    }
}
