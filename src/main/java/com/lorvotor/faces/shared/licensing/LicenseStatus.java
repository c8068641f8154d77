package com.lorvotor.faces.shared.licensing;

/**
 * INTERNAL USE ONLY
 */
public class LicenseStatus
{
	/// <summary>
	/// No licensing checks have been made yet.
	/// </summary>
	public static int Unchecked = 0;

	/// <summary>
	/// (beta licensed assembly only) the user could not run the application because
	/// the licensed dll could not be located.
	/// </summary>
	public static int UnableToLocateLicenseAssembly =1;

	/// <summary>
	/// (beta licensed assembly only)
	/// We were unable to run because of a lack of security permissions.
	/// </summary>
	public static int InsufficientSecurityPermissions = 2;

	/// <summary>
	/// The system registry key can not be found.
	/// </summary>
	public static int RegKeyNotFound = 3;

	/// <summary>
	/// The user tried to enter a License Key that is not valid.
	/// </summary>
	public static int CDKeyInvalid = 4;

	/// <summary>
	/// The beta period is expired.
	/// </summary>
	public static int BetaExpired = 5;

	/// <summary>
	/// Beta version of the product is valid.
	/// </summary>
	public static int BetaValid = 6;

	/// <summary>
	/// The evaluation period is expired.
	/// </summary>
	public static int TrialExpired = 7;

	/// <summary>
	/// The activation grace period is expired.
	/// </summary>
	public static int ActivationGracePeriodExpired = 8;

	/// <summary>
	/// The license is valid and licensed as a result of a License Key being entered
	/// </summary>
	public static int CDKeyValid = 9;

	/// <summary>
	/// The trial period is valid.
	/// </summary>
	public static int TrialValid = 10;

	/// <summary>
	/// The activation grace period is valid.
	/// </summary>
	public static int ActivationGracePeriodValid = 11;

	/// <summary>
	/// The user has a valid license to use this product.
	/// </summary>
	public static int Licensed = 12;
}
