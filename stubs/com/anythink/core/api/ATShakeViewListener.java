// Stand-in for the mediation host's listener of a shake or slide view.
package com.anythink.core.api;

public interface ATShakeViewListener {
}
