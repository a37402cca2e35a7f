/*
 * Integer codes 0 to 3 for four kinds of user info, plus an empty annotation type.
 */
package cn.brivovia.sns.user.info;

public interface UserInfoTypes {

    int TYPE_BASIC = 0;
    int TYPE_ALBUM = 1;
    int TYPE_FOLLOW_GAME = 2;
    int TYPE_FAVORITE = 3;

    @interface UserInfoTypeDef {
    }

}
