package com.umeng.socialize.controller;

/**
 * Stand-in for the old Umeng share SDK's service (that SDK is not served): the app only holds
 * one; sharing itself goes through Android's share chooser (com.allatia.utils.Shareable_Wu).
 */
public interface UMSocialService {
}
