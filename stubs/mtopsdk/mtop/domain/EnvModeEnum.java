// Stand-in for the MTOP SDK's environment modes (each picks one of the configured domains).
package mtopsdk.mtop.domain;

public enum EnvModeEnum { ONLINE, PREPARE, TEST, TEST_SANDBOX }
