package com.pritavo.calculation.event;

/**
 * Posted on EventBus after saved results change; FolderActivity reloads its list.
 */
public class RefreshEvent {
}
