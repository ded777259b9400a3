package com.belsario.classroom.data;

import java.util.List;

/**
 * There is no failure callback, unlike the position, type and room listeners.
 */
public interface PeriodTimeListener {
	/** list holds PeriodItem */
	void onPeriodsLoaded(List list);
}
