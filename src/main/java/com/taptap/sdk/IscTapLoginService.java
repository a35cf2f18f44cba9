package com.taptap.sdk;

/**
 * Marks the login module in IscServiceRegistry; it has no members.
 */
class IscTapLoginService {
}
