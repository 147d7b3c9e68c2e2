// Stand-in for the Intercom SDK's IntercomSpace: the Messenger space to present.
package io.intercom.android.sdk;

public enum IntercomSpace {
    HelpCenter
}
