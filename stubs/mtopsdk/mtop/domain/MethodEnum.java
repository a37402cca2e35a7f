// Stand-in for the MTOP SDK's request method.
package mtopsdk.mtop.domain;

public enum MethodEnum { GET, POST }
