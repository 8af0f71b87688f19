/*
 * Holds six integer photo-appraisal scores (background, brightness, colour cast, contrast, pose,
 * sharpness) and carries them across Android Parcel boundaries. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.quaroren.opencvcamera.quality;

import android.os.Parcel;
import android.os.Parcelable;

/*打分*/
public final class CredAppraise implements Parcelable{
    
	final int scoreBackground;
    final int scoreBrightness;
    final int scoreColorcast;
    final int scoreContract;
    final int scorePose;
    final int scoreSharpness;
    
    CredAppraise(int scoreBackground,int scoreBrightness,int scoreColorcast,
    		int scoreContract,int scorePose,int scoreSharpness){
    	this.scoreBackground = scoreBackground;
    	this.scoreBrightness = scoreBrightness;
    	this.scoreColorcast = scoreColorcast;
    	this.scoreContract = scoreContract;
    	this.scorePose = scorePose;
    	this.scoreSharpness = scoreSharpness;
    }
    
    /**
     * Reads the six ints in exactly the order writeToParcel writes them. Reordering either side
     * silently swaps scores, for example brightness with background.
     */
    public CredAppraise(Parcel parcel){
    	this.scoreBackground = parcel.readInt();
    	this.scoreBrightness = parcel.readInt();
    	this.scoreColorcast = parcel.readInt();
    	this.scoreContract = parcel.readInt();
    	this.scorePose = parcel.readInt();
    	this.scoreSharpness = parcel.readInt();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(scoreBackground);
		dest.writeInt(scoreBrightness);
		dest.writeInt(scoreColorcast);
		dest.writeInt(scoreContract);
		dest.writeInt(scorePose);
		dest.writeInt(scoreSharpness);
	}
	
	/**
	 * Parcelable requires this creator for unparcelling. createFromParcel delegates to the Parcel
	 * constructor, and newArray only allocates an empty array.
	 */
	public static final Parcelable.Creator<CredAppraise> CREATOR = new Parcelable.Creator<CredAppraise>()
	{
		public CredAppraise[] newArray(int size)
		{
			return new CredAppraise[size];
		}
	
		public CredAppraise createFromParcel(Parcel parcel)
		{
			return new CredAppraise(parcel);
		}
	};
}
