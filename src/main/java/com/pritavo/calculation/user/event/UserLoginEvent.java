package com.pritavo.calculation.user.event;

/**
 * Posted on EventBus when a user logs in or registers.
 */
public class UserLoginEvent {
}
