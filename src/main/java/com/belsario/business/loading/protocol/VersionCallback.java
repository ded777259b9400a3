/*
 * Receives either a parsed version result or an error message from a version check.
 */
package com.belsario.business.loading.protocol;

import com.belsario.business.loading.entity.VersionInfo;

/**
 * 版本检查回调
 */
public interface VersionCallback {

	void onVersionResult(VersionInfo versionInfo);

	void onVersionCheckError(String msg);
}
