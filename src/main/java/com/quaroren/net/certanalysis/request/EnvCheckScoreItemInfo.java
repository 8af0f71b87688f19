package com.quaroren.net.certanalysis.request;

/**
 * One scored item of an environment check, sent in EnvCheckScoreParam's item list.
 */
public class EnvCheckScoreItemInfo {
}
