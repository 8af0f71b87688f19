package com.quaroren.opencvcamera.quality;

/**
 * One weighted score item of CredScores.
 */
interface IScore {

	int score();

	int normalizeScore();

	boolean isPass();

	float weight();

	int titleId();

}
