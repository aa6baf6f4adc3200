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

-- NMS area (web.app.nms): the RLU servers' map data, the nodes the table compare reads, and the
-- tables and columns it saves.
alter table pbx.m_control_rluserver add column if not exists id serial, add column if not exists location varchar,
  add column if not exists macid varchar;
alter table pbx.m_nodeconfiguration add column if not exists nodeid serial;

create table t_comparetablelist (
  database varchar,
  schema varchar,
  tablename varchar
);

create table t_comparecolumnlist (
  database varchar,
  schema varchar,
  tablename varchar,
  columnname varchar
);
