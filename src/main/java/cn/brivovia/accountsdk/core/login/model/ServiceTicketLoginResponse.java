package cn.brivovia.accountsdk.core.login.model;

/**
 * What loginWithServiceTicket answers: the same account fields as any login.
 */
public class ServiceTicketLoginResponse extends BaseUserInfo2 {
}
