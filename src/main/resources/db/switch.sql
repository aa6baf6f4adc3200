-- Database switch: the call server's settings (schema pbx).
create schema pbx;

create table pbx.m_systemconfigs (
  servercode varchar,
  savexmlincdrrecord boolean default false,
  capturephoneactivitylogs boolean default false
);
insert into pbx.m_systemconfigs (servercode) values ('1');

create table pbx.m_nodeconfiguration (
  nodename varchar,
  ipaddress varchar,
  nodeip varchar,
  servercode varchar not null
);

create table pbx.m_control_rluserver (
  rlucode varchar primary key,
  virtualip varchar,
  ipaddress varchar not null
);

create table pbx.m_profilemapping (
  servercode varchar,
  profile_name varchar,
  isprimary boolean default false,
  priority integer default 0 check (priority >= 0)
);
