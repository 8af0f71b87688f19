/*
 * Holds a user's login, password and an optional pictureNo array; login is fixed at construction
 * while password and pictureNo can be replaced through setters.
 */
package com.quaroren.security;

public class EndUserPrincipal  {

	private String login ;
	
	private String password ;

    private String[] pictureNo;
	
	public EndUserPrincipal(String login, String password){
        // The two-argument form leaves pictureNo null.
        this(login,password,null);
	}

	public EndUserPrincipal(String login, String password, String[] pictureNo) {
		this.login = login;
		this.password = password;
        this.pictureNo = pictureNo;
	}


	
	public String getLogin(){
		return this.login;
	}
	
	public String getPassword(){
		return this.password;
	}

    public String[] getPictureNo() {
        return pictureNo;
    }

    public void setPictureNo(String[] pictureNo) {
        this.pictureNo = pictureNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
