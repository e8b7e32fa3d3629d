package com.garlebex.qysmartcity.domain;

/**
 * 功能：基类Model
 */
public class BaseModel {
}
