/*
 * Three license outcomes with integer codes for callers: NOT_LICENSED is 0, UNDEFINED is 1 and
 * LICENSED is 2.
 */
package tiny.lib.license;

public enum LicenseState {
	UNDEFINED,
	LICENSED,
	NOT_LICENSED;
	
	public final int getCode() {
		int result;
		
		switch(this) {
			case LICENSED:
				result = 2;
				break;
			case UNDEFINED:
				result = 1;
				break;
			case NOT_LICENSED:
				result = 0;
				break;
			default:
				result = 255;
				break;
		}
			
		return result;
	}
}
