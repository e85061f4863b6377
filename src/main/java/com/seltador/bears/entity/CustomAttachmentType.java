package com.seltador.bears.entity;

/**
 * 自定义消息的type值
 */

public interface CustomAttachmentType {

    /**
     * 网页消息，未知类型默认按此解析
     */
    int Web = 8;

    /**
     * 阅后即焚
     */
    int SnapChat = 2;

    /**
     * 贴图表情消息
     */
    int Sticker = 3;

    /**
     * 红包消息
     */
    int RedPacket = 5;

    /**
     * 已打开红包消息
     */
    int OpenedRedPacket = 6;

    /**
     * 发送名片消息
     */
    int Card = 7;

    /**
     * 实时音视频通知消息
     */
    int RTS = 4;

    /**
     * 转账消息
     */
    int Transfer = 9;

    /**
     * Team转账 消息
     */
    int TransferPublic = 11;

    /**
     * Team红包
     */
    int TeamRedPacket = 103;

    /**
     * 猜拳消息
     */
    int Guess = 1;

}
