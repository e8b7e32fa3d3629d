package com.garlebex.qysmartcity.domain;

/**
 * 功能：订单
 */
public class BillListModel {
}
